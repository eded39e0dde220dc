/*
 * Backs the horizontal list of cards picked on the score screen, holding the list and score field
 * passed to its constructor. addElement appends a card and refreshes the view. Tapping a shown
 * card subtracts its score from the field, removes that card from the list and refreshes again.
 */
package si.mivavel.uno_counter.ui.currentGame.addPoints;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.objects.SelectedCard;

public class SelectedCardsRecyclerViewAdapter extends RecyclerView.Adapter<SelectedCardsRecyclerViewAdapter.ViewHolder>{
    /**
     * The list passed in is kept as is; the fragments read its size to choose where to scroll.
     */
    ArrayList<SelectedCard> selectedCards;
    EditText currentScore;
    public SelectedCardsRecyclerViewAdapter(ArrayList<SelectedCard> selectedCards, EditText score){
        this.selectedCards = selectedCards;
        this.currentScore = score;
    }

    @NonNull
    @Override
    public SelectedCardsRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_points_recycler_view_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectedCard sc = this.selectedCards.get(position);
        holder.cardImage.setImageDrawable(sc.getImageDrawable());
        // tapping a selected card removes it and subtracts its points
        holder.cardImage.setOnClickListener((t) -> {
            // An empty field counts as 0; example: field "35" and a card worth 20 give "15".
            int score = (currentScore.length() == 0 ? 0 : Integer.parseInt(currentScore.getText().toString())) - sc.getScore();
            currentScore.setText(Integer.toString(score));
            // Removes the first entry equal to this bound card, so its value is subtracted once
            // per tap.
            this.selectedCards.remove(sc);
            // A full refresh rebinds every row, so each row's listener again refers to the card
            // now at its position.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return selectedCards.size();
    }

    public void addElement(SelectedCard e){
        this.selectedCards.add(e);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cardImage;

        public ViewHolder(View view){
            super(view);
            cardImage = view.findViewById(R.id.selectedCards_ImageHolder);
        }
    }
}
