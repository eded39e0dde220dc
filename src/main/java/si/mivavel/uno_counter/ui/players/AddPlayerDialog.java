/*
 * Shows a dialog for entering a new player's name. Confirming with a non-empty name stores the
 * player through DBHelper, closes the dialog and appends the stored player, read back from the
 * database, to the adapter's static list. Empty text only shows a toast and keeps the dialog open.
 * The context given to the constructor is kept for database access and for the toast.
 */
package si.mivavel.uno_counter.ui.players;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.ui.players.recyclerView.AllPlayersRecyclerViewAdapter;

public class AddPlayerDialog extends Dialog implements View.OnClickListener {

    public Context context;

    public AddPlayerDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_player);


        findViewById(R.id.confirmPlayer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the length is checked, so a name made only of spaces passes this test.
        if (((EditText) findViewById(R.id.playerNameTextField)).getText().toString().length() > 0) {
            DBHelper dbHelper = new DBHelper(context);
            dbHelper.insertPlayer(((EditText) findViewById(R.id.playerNameTextField)).getText().toString());
            dismiss();
            // Appends to the shared static list the players screen adapter reads; the players
            // screen redraws the list when this dialog is dismissed.
            AllPlayersRecyclerViewAdapter.dataset.add(dbHelper.getLastInsertedPlayer());
        } else {
            Toast.makeText(context, v.getResources().getString(R.string.enter_valid_number), Toast.LENGTH_SHORT).show();
        }
    }
}
