/*
 * Runs one of several side effects on demand, chosen by kind, over three untyped captured values
 * that each branch casts to what it needs. The secondary constructors reorder their arguments into
 * payload, target and extra, so a caller's argument order does not map straight onto the fields.
 * Kind 1 writes a finished round to the database player by player, then updates the list shown on
 * screen and the in-memory game. The fallback kind is the only one that returns a value; all
 * others return Unit.
 */
package app.drawer

import android.app.Activity
import android.content.ContentValues
import android.view.View
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat
import java.util.Date
import kotlin.jvm.internal.Ref
import model.Game
import model.PlayerInGame
import app.common.CommonUtils
import app.cards.PlayerInGameData
import app.cards.RatingPromptAction
import factory.ValueFactory
import registry.ValueRegistry
import si.mivavel.uno_counter.MainActivity

/**
 * Action over three captured values, selected by [kind]:
 * - 0: toggle the theme and store the override in the preferences.
 * - 1: finish the current round and store every player's score.
 * - 2: store the selection and close the menu.
 * - 3: submit a name of 1 to 25 characters, otherwise flag an error.
 * - 4: color the status bar from the color scheme.
 * - else: create a value, register it under a key and return it.
 */
class MenuSelectionState(
    private val payload: Any,
    private val target: Any,
    private val extra: Any,
    private val kind: Int,
) : () -> Any? {

    /**
     * Maps (view, scheme, flag) to payload = flag, target = view, extra = scheme, matching what
     * kind 4 casts.
     */
    constructor(view: View, colorScheme: ColorScheme, lightStatusBars: Ref.BooleanRef) :
        this(lightStatusBars, view, colorScheme, 4)

    /**
     * The parameters are declared as extra before target, but they are stored swapped into the
     * primary constructor's order.
     */
    constructor(payload: Any, extra: MutableState<*>, target: MutableState<*>, kind: Int) :
        this(payload, target as Any, extra as Any, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            // Marks the theme as overridden in the shared Ref, then flips the dark state and
            // stores lightTheme as its opposite. For example, dark true becomes false and
            // lightTheme true is stored.
            0 -> {
                (payload as Ref.BooleanRef).element = true
                val darkTheme = extra as MutableState<Boolean>
                darkTheme.value = !darkTheme.value
                val isDark = darkTheme.value
                val editor = (target as MainActivity).sharedPreferences.edit()
                editor.putBoolean("isThemeOverridden", true)
                editor.putBoolean("lightTheme", !isDark)
                editor.apply()
            }
            1 -> {
                val roundDate = Date()
                val dbCommon = CommonUtils.getDatabase()
                val dbGame = payload as Game
                val gameId = dbGame.id
                val savedGame = dbCommon.getGame(gameId)
                val gValues = ContentValues()
                // Increments the round from the stored row, not from the in-memory game. The !!
                // throws if no row exists for this id.
                gValues.put("roundNumber", savedGame!!.roundNumber + 1)
                dbCommon.writableDatabase.use { db ->
                    db.update("Games", gValues, "id = ?", arrayOf<String>(gameId.toString()))
                }
                val players = target as SnapshotStateList<PlayerInGameData>
                val n = players.size
                var i = 0
                // Index loop so each entry can be replaced in place with set while iterating.
                while (i < n) {
                    val playerData = players.get(i)
                    val player = playerData.player
                    val pointsAdded: Int
                    val pointsToAdd = playerData.scoreToAdd
                    // -1 means no points were entered for this player
                    if (pointsToAdd != -1) {
                        val dbPlayer = CommonUtils.getDatabase()
                        // Adds the entered points to the score currently stored in the database
                        // row, not to the in-memory score.
                        dbPlayer.writableDatabase.use { dbWritablePlayer ->
                            val scoreCursor = dbWritablePlayer.rawQuery("select score from Player_In_Game where id = ?", arrayOf<String>(player.id.toString()))
                            val score = scoreCursor.use { cursor ->
                                cursor.moveToFirst()
                                cursor.getInt(cursor.getColumnIndexOrThrow("score"))
                            }
                            val values = ContentValues()
                            values.put("score", score + pointsToAdd)
                            dbWritablePlayer.update("Player_In_Game", values, "id = ?", arrayOf<String>(player.id.toString()))
                        }
                        pointsAdded = pointsToAdd
                    } else {
                        pointsAdded = 0
                    }
                    // Example: an in-memory score of 40 plus 15 entered points gives 55. With no
                    // entry (-1) the score stays 40.
                    val newScore = pointsAdded + player.score
                    val dbPoints = CommonUtils.getDatabase()
                    dbPoints.writableDatabase.use { db ->
                        db.delete("Points_To_Add", "id_player_in_game = ?", arrayOf<String>(player.id.toString()))
                    }
                    val dbRound = CommonUtils.getDatabase()
                    val roundContent = ContentValues()
                    // Uses the round number before the increment at the end, so every player's row
                    // for this round shares one number and one timestamp.
                    roundContent.put("roundNumber", dbGame.roundNumber)
                    roundContent.put("id_game", dbGame.id)
                    roundContent.put("id_player", player.id)
                    roundContent.put("score", newScore)
                    roundContent.put("date", roundDate.time.toString())
                    val gameContent = ContentValues()
                    gameContent.put("rotated", 0)
                    // The rotated flag is reset once per player; the Round row is inserted in the
                    // same open database.
                    dbRound.writableDatabase.use { db_ ->
                        db_.update("Games", gameContent, "id = ?", arrayOf<String>(dbGame.id.toString()))
                        db_.insert("Round", null, roundContent)
                    }
                    // Passing -1 as the new score to add clears the player's entry for the next
                    // round.
                    players.set(i, PlayerInGameData(PlayerInGame(player.id, player.player, newScore), -1))
                    i++
                }
                // Done after the loop, so the inserted rows above carry the round that just ended.
                dbGame.roundNumber++
                (extra as RatingPromptAction).invoke()
            }
            2 -> {
                val selection = extra as MutableState<Any>
                selection.value = payload
                (target as MutableState<Boolean>).value = false
            }
            3 -> {
                val newName = extra as MutableState<String>
                val invalid: Boolean
                // The name must be 1 to 25 characters: an empty string or a 26-character one sets
                // the error flag and is not submitted.
                if (newName.value.length <= 25 && (newName.value.length > 0)) {
                    (payload as Function1<String, Unit>).invoke(newName.value)
                    // Cleared only after a successful submit, so an invalid entry stays in the
                    // field for editing.
                    newName.value = ""
                    invalid = false
                } else {
                    invalid = true
                }
                (target as MutableState<Boolean>).value = invalid
            }
            4 -> {
                val view = target as View
                val context = view.context as Activity
                val window = context.window
                val colorScheme = extra as ColorScheme
                window.statusBarColor = colorScheme.primary.toArgb()
                // The Ref's value is read when this runs, not when the object was built.
                WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars = ((payload as Ref.BooleanRef).element)
            }
            else -> {
                // Each call creates a new value and registers it under the key held in extra.
                val value = (payload as ValueFactory).invoke()
                (target as ValueRegistry).register(value, extra as String)
                return value
            }
        }
        return Unit
    }
}
