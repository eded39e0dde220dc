/*
 * Checks the schema upgrade from version 3. A database file with the old tables, which have no
 * type or rotation column, is written by hand under DBHelper's name and version. It is then read
 * through DBHelper, which opens and upgrades it. The stored game must keep its maximum score, come
 * back as an Enka game, and have rotation 0.
 */
package si.mivavel.uno_counter;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.game_types.GameType;
import si.mivavel.uno_counter.objects.Game;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void aGameStoredByVersion3IsReadAfterTheUpgrade() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(DBHelper.DATABASE_NAME), null);
        old.execSQL("create table Players (id integer primary key, name text)");
        old.execSQL("create table Games (id integer primary key, date text, maxScore integer, roundNumber integer)");
        old.execSQL("create table Player_In_Game(id integer primary key, id_game integer, id_player integer, score integer)");
        old.execSQL("create table Round(id integer primary key, roundNumber integer, id_game integer, id_player integer, score integer, date text)");
        old.execSQL("create table Points_To_Add(id integer primary key, id_player_in_game integer, score integer)");
        old.execSQL("insert into Games (date, maxScore, roundNumber) values (?, 300, 2)", new Object[]{"Sun Mar 07 10:00:00 UTC 2021"});
        // Version 3 makes DBHelper run its upgrade instead of creating the tables. The file is
        // closed first so that DBHelper opens it afresh.
        old.setVersion(3);
        old.close();

        Game game = App.db().getGameById(1);

        assertEquals(300, game.getMaxScore());
        assertEquals(GameType.ENKA, game.getGameType());
        assertEquals(0f, game.getRotation(), 0f);
    }
}
