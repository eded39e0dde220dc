/*
 * Converts between GameType constants and their first-capital display names, and builds the
 * GameSkeleton that matches a type.
 */
package si.mivavel.uno_counter.game_types;

import java.util.ArrayList;

import si.mivavel.uno_counter.formaters.StringFormat;

public class GameTypeUtils {
    /**
     * Any name that matches nothing, including null, falls back to CLASSIC. Because the match uses
     * the same StringFormat conversion as getAllGameTypesFormatted, every entry of that list maps
     * back to its constant.
     */
    public static GameType getGameTypeFirstCapital(String game){
        GameType[] gameTypeEnum = GameType.class.getEnumConstants();
        for(GameType type:gameTypeEnum){
            if(StringFormat.changeToFirstCapital(type.toString()).equals(game))
                return type;
        }
        return GameType.CLASSIC;
    }

    /**
     * Returns null only for a null gameType, since all three constants have a branch. Each call
     * creates a new instance.
     */
    public static GameSkeleton getSelectedGameType(GameType gameType){
        if(gameType == GameType.ENKA){
            return new Enka();
        }else if(gameType == GameType.CLASSIC){
            return new UnoClassic();
        }else if(gameType == GameType.FLIP){
            return new UnoFlip();
        }else {
            return null;
        }
    }


    /**
     * The list follows the enum's declaration order.
     */
    public static ArrayList<String> getAllGameTypesFormatted(){
        GameType[] gameTypeEnum = GameType.class.getEnumConstants();
        ArrayList<String> gameTypes = new ArrayList<>();
        for (int i = 0; i < gameTypeEnum.length; i++) {
            gameTypes.add(StringFormat.changeToFirstCapital(gameTypeEnum[i].name()));
        }
        return gameTypes;
    }
}
