/*
 * The game types; GameTypeUtils maps each one to its GameSkeleton implementation.
 */
package si.mivavel.uno_counter.game_types;

public enum GameType {
    CLASSIC,
    ENKA,
    FLIP;
}
