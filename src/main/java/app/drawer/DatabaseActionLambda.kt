/*
 * Holds three callback classes. OpenLinkAction opens a URI when a click offset falls inside the
 * displayed link text. AddPlayerAction inserts a player row, reads the row back, adds it to the
 * observed list and closes the input UI. UndeliveredElementHandler runs a channel's
 * undelivered-element callback and sends any exception it throws to the coroutine exception
 * handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.drawer

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.getDatabase
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException
import model.Player
import kotlin.coroutines.CoroutineContext

class OpenLinkAction(
    val displayUrl: String,
    val uri: Uri,
    val context: Context
) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        // Only offsets in [0, length) open the link. With the text "abc", offsets 0 to 2 open it,
        // while 3 or -1 are ignored.
        if (offset >= 0 && offset < displayUrl.length) {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}

class AddPlayerAction(
    val players: SnapshotStateList<Player>,
    val showAddDialog: MutableState<Boolean>,
    val showInput: MutableState<Boolean>
) : Function1<String, Unit> {
    override fun invoke(name: String) {
        // The write connection is closed by use before the separate read connection below is
        // opened.
        getDatabase().writableDatabase.use { db ->
            val values: ContentValues = ContentValues()
            values.put("name", name)
            db.insert("Players", null, values)
        }
        // The new player is taken to be the row with the largest id. An aggregate query always
        // returns one row, so moveToFirst has a row to land on.
        val player: Player = getDatabase().readableDatabase.use { db ->
            db.rawQuery("select MAX(id) as id, name from Players", emptyArray<String>()).use { cursor ->
                cursor.moveToFirst()
                val id: Int = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                val playerName: String = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                Player(id, playerName)
            }
        }
        // The list is changed only after both database steps succeed, and an exception in either
        // step leaves the list and both flags untouched.
        players.add(player)
        showAddDialog.value = false
        showInput.value = false
    }
}

class UndeliveredElementHandler<E>(
    val onUndeliveredElement: (E) -> Unit,
    val element: E,
    val context: CoroutineContext
) : Function1<Throwable, Unit> {
    override fun invoke(cause: Throwable) {
        // Passing null as the earlier exception means a non-null result comes only from this
        // callback. The cause argument is not used.
        val exception = onUndeliveredElement.callUndeliveredElementCatchingException(element, null)
        if (exception != null) {
            handleCoroutineException(context, exception)
        }
    }
}
