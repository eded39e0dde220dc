package si.mivavel.uno_counter.game_types;

import si.mivavel.uno_counter.R;

/**
 * Same scoring as UnoClassic; only the game type and the destination fragment differ.
 */
public class UnoFlip extends UnoClassic implements GameSkeleton {

    @Override
    public GameType getGameType() {
        return GameType.FLIP;
    }

    @Override
    public int getPathFromCurrentGameToFragment() {
        return R.id.action_nav_home_to_nav_add_points_uno_flip_to_player;
    }
}
