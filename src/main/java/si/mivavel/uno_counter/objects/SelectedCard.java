/*
 * Pairs a card's drawable with its point value; both are fixed at construction and exposed only
 * through getters.
 */
package si.mivavel.uno_counter.objects;

import android.graphics.drawable.Drawable;

public class SelectedCard {
    private Drawable imageDrawable;
    private int score;

    public SelectedCard(Drawable imageDrawable, int score) {
        this.imageDrawable = imageDrawable;
        this.score = score;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public int getScore() {
        return score;
    }

}
