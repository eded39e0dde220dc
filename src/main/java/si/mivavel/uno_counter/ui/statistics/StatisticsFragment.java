/*
 * Builds the statistics screen as a vertical list of every game read from DBHelper. The games are
 * loaded when the view is created and passed, together with the hosting activity, to
 * StatisticsRecyclerViewAdapter.
 */
package si.mivavel.uno_counter.ui.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.objects.Game;
import si.mivavel.uno_counter.ui.statistics.recyclerView.StatisticsRecyclerViewAdapter;

public class StatisticsFragment extends Fragment {



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_statistics, container, false);



        handleRecyclerView(root);

        return root;
    }

    public void handleRecyclerView(View root){

        RecyclerView recyclerView = root.findViewById(R.id.statistics_all_games_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        DBHelper dbHelper = new DBHelper(root.getContext());

        // The games are read again each time the view is created, so coming back to this screen
        // shows games saved in the meantime.
        ArrayList<Game> dataSet = dbHelper.getAllGames();

        StatisticsRecyclerViewAdapter adapter = new StatisticsRecyclerViewAdapter(dataSet, getActivity());

        recyclerView.setAdapter(adapter);


    }
}
