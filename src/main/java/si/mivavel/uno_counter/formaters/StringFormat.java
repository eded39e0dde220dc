package si.mivavel.uno_counter.formaters;

public class StringFormat {

    /**
     * Upper-cases the first letter and lower-cases the rest, e.g. "CLASSIC" gives "Classic".
     */
    public static String changeToFirstCapital(String text){
        // An empty string throws, as substring(0, 1) needs one character; a single letter comes
        // back upper-cased.
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }
}
