package si.mivavel.uno_counter.formaters;

import java.text.DecimalFormat;

public class FloatFormat {

    /**
     * The pattern "#.##" keeps up to two decimals, e.g. 3.456f gives "3.46" and 2.0f gives "2".
     */
    public static String formatToTwoDecimals(float number){
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(number);
    }
}
