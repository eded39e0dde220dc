/*
 * Renders a statistics card body as one column holding eight label/value rows: summary.count,
 * secondCount, thirdCount, details.average and details.maximum at two decimals, details.first and
 * details.second through ComposableHolder.format, and the player name joined with details.info.
 * The class is a three-argument function object whose invoke drives everything through the
 * Composer it is given. The column node is set up first, then each row inside it with an identical
 * sequence of composer calls, two Text calls and an H() call. Layout values, the four
 * ComposeUiNode.Companion members and rowScope are read once and shared by all rows.
 */
package app.scoreboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.display.ComposableHolder
import app.drawer.ComposeHelpers
import model.Game

/**
 * Card content: a column of label/value rows showing the score statistics.
 */
class StatsCard(
    val summary: Game,
    val secondCount: Int,
    val thirdCount: Int,
    val details: ScoreDetails
) : (Any?, Any?, Any?) -> Any {

    /**
     * scope is never read. composer must be a Composer and changed a Number, or the casts throw
     * ClassCastException before anything is drawn.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        val composer = composer as Composer
        // intValue feeds only the skip test below; none of the child calls receive it, as every
        // Text call gets literal integers instead.
        val intValue = (changed as Number).toInt()
        // Nothing changed and the composer may skip: keep the previous content.
        if ((intValue and 0x51) == 0x10 && composer.r()) {
            composer.u()
        } else {
            // Full composition path. base is the plain Modifier, and every modifier built later
            // starts again from base, so rows and texts never carry the column's PaddingKt.g step.
            val base = Modifier
            // The column modifier applies PaddingKt.g with 16 and 8 to base and then SizeKt.d with
            // 1.0f; rows reuse only the SizeKt.d(base, 1.0f) part, built afresh for each row.
            val modifier = SizeKt.d(PaddingKt.g(base, 16, 8), 1.0f)
            // The column policy is built once from Arrangement.c and Alignment.Companion.m with a
            // literal 0 as its last argument, and is written only after the K/z branch below.
            val policy: ColumnMeasurePolicy = ColumnKt.a(
                Arrangement.c,
                Alignment.Companion.m,
                composer,
                0
            )
            // Key and local map are read, and the modifier passed through ComposedModifierKt.c,
            // before q(); all three are written only after the K/z branch, and the key is kept so
            // the later check can compare it with f().
            val key = composer.D()
            val map: PersistentCompositionLocalMap = composer.y()
            val modifier1 = ComposedModifierKt.c(composer, modifier)
            // constructor is read once and handed to K by the column and by all eight rows
            // whenever l() is true.
            val constructor = ComposeUiNode.Companion.b
            // A null result from s() makes ComposablesKt.a() run and then throws
            // NullPointerException, so the rest of the card is not built; every row repeats this
            // guard.
            if (composer.s() == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            composer.q()
            // l() chooses the branch: when true, K receives constructor; otherwise z() is called.
            // Both branches lead to the same four writes that follow.
            if (composer.l()) {
                composer.K(constructor)
            } else {
                composer.z()
            }
            // The four Companion members are read once here and reused by every row. Policy, map
            // and modifier are written through Updater.b, while the key goes only through
            // ComposeHelpers.setCompositeKey.
            val setPolicy = ComposeUiNode.Companion.f
            Updater.b(setPolicy, composer, policy)
            val setMap = ComposeUiNode.Companion.e
            Updater.b(setMap, composer, map)
            val setKey = ComposeUiNode.Companion.g
            // The key is written only when l() is true or f() differs from the key read before
            // q(); otherwise setCompositeKey is skipped. The key value is passed as both the first
            // and the third argument.
            if (composer.l() || composer.f() != key) {
                ComposeHelpers.setCompositeKey(key, composer, key, setKey)
            }
            val setModifier = ComposeUiNode.Companion.d
            // The modifier write comes last, after policy, map and key, and each row keeps this
            // same order.
            Updater.b(setModifier, composer, modifier1)
            // First row. horizontal and vertical are read once and passed to every RowKt.a call,
            // so changing either changes all eight rows together; each row still gets its own
            // policy, key and map.
            val rowModifier = SizeKt.d(base, 1.0f)
            val horizontal = Arrangement.a
            val vertical: BiasAlignment.Vertical = Alignment.Companion.j
            val rowPolicy: RowMeasurePolicy = RowKt.a(horizontal, vertical, composer, 0)
            val key1 = composer.D()
            val map1: PersistentCompositionLocalMap = composer.y()
            val rowModifier1 = ComposedModifierKt.c(composer, rowModifier)
            // Same guard, branch and write order as the column, with key1, map1 and rowModifier1;
            // the rows after this one repeat it with numbered copies.
            if (composer.s() == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.K(constructor)
            } else {
                composer.z()
            }
            Updater.b(setPolicy, composer, rowPolicy)
            Updater.b(setMap, composer, map1)
            if (composer.l() || composer.f() != key1) {
                ComposeHelpers.setCompositeKey(key1, composer, key1, setKey)
            }
            Updater.b(setModifier, composer, rowModifier1)
            // rowScope is read in the first row but also supplies the value modifier in every
            // later row, since it is never read again.
            val rowScope = RowScopeInstance.a
            // Labels are the resource string followed by one space, joined through
            // ComposeHelpers.concat; the value sits in a separate Text after it.
            val summaryLabel = ComposeHelpers.concat(StringResources_androidKt.a(2131952009, composer), " ")
            // The style is looked up through MaterialTheme.b(composer).j before each Text call
            // instead of being cached, so labels and values always use the same lookup.
            val labelStyle: TextStyle = MaterialTheme.b(composer).j
            // weight (FontWeight.l) is shared by all eight labels and the player value; the other
            // seven value texts pass null in that slot.
            val weight: FontWeight = FontWeight.l
            // Every label call passes null as modifier, weight in the sixth slot and the trailing
            // integers 196608, 0, 65502; a new label should copy this call whole rather than a
            // value call.
            TextKt.b(
                summaryLabel,
                null,
                0L,
                0L,
                null,
                weight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                labelStyle,
                composer,
                196608,
                0,
                65502
            )
            // summary.count is shown through toString with no formatting, unlike the two-decimal
            // rows further down.
            val summaryValue = summary.count.toString()
            val valueStyle: TextStyle = MaterialTheme.b(composer).j
            // end is Alignment.Companion.l; rowScope.b(base, end) builds the modifier that only
            // value texts receive, while labels leave that slot null.
            val end: BiasAlignment.Vertical = Alignment.Companion.l
            // Value calls leave weight null and end with 0, 0, 65532, a different integer triple
            // from the labels; the player value further down uses a third triple.
            TextKt.b(
                summaryValue,
                rowScope.b(base, end),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                valueStyle,
                composer,
                0,
                0,
                65532
            )
            // One H() follows each row's two Text calls; with the extra one at the end, H()
            // appears nine times, the same count as q().
            composer.H()
            // Second row: same sequence with key2, map2 and modifier5.
            val modifier4 = SizeKt.d(base, 1.0f)
            val rowPolicy2: RowMeasurePolicy = RowKt.a(horizontal, vertical, composer, 0)
            val key2 = composer.D()
            val map2: PersistentCompositionLocalMap = composer.y()
            val modifier5 = ComposedModifierKt.c(composer, modifier4)
            if (composer.s() == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.K(constructor)
            } else {
                composer.z()
            }
            Updater.b(setPolicy, composer, rowPolicy2)
            Updater.b(setMap, composer, map2)
            if (composer.l() || composer.f() != key2) {
                ComposeHelpers.setCompositeKey(key2, composer, key2, setKey)
            }
            Updater.b(setModifier, composer, modifier5)
            TextKt.b(
                ComposeHelpers.concat(StringResources_androidKt.a(2131951889, composer), " "),
                null,
                0L,
                0L,
                null,
                weight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                MaterialTheme.b(composer).j,
                composer,
                196608,
                0,
                65502
            )
            // secondCount is an Int, so toString gives plain digits with a sign when negative,
            // e.g. 7 gives "7" and -3 gives "-3".
            val secondValue = secondCount.toString()
            val secondStyle: TextStyle = MaterialTheme.b(composer).j
            TextKt.b(
                secondValue,
                rowScope.b(base, end),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                secondStyle,
                composer,
                0,
                0,
                65532
            )
            composer.H()
            // Third row, built the same way with key3, map3 and modifier7, showing thirdCount.
            val modifier6 = SizeKt.d(base, 1.0f)
            val rowPolicy3: RowMeasurePolicy = RowKt.a(horizontal, vertical, composer, 0)
            val key3 = composer.D()
            val map3: PersistentCompositionLocalMap = composer.y()
            val modifier7 = ComposedModifierKt.c(composer, modifier6)
            if (composer.s() == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.K(constructor)
            } else {
                composer.z()
            }
            Updater.b(setPolicy, composer, rowPolicy3)
            Updater.b(setMap, composer, map3)
            if (composer.l() || composer.f() != key3) {
                ComposeHelpers.setCompositeKey(key3, composer, key3, setKey)
            }
            Updater.b(setModifier, composer, modifier7)
            TextKt.b(
                ComposeHelpers.concat(StringResources_androidKt.a(2131951996, composer), " "),
                null,
                0L,
                0L,
                null,
                weight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                MaterialTheme.b(composer).j,
                composer,
                196608,
                0,
                65502
            )
            val thirdValue = thirdCount.toString()
            val thirdStyle: TextStyle = MaterialTheme.b(composer).j
            TextKt.b(
                thirdValue,
                rowScope.b(base, end),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                thirdStyle,
                composer,
                0,
                0,
                65532
            )
            composer.H()
            // Fourth row, for details.average.
            val modifier8 = SizeKt.d(base, 1.0f)
            val rowPolicy4: RowMeasurePolicy = RowKt.a(horizontal, vertical, composer, 0)
            val key4 = composer.D()
            val map4: PersistentCompositionLocalMap = composer.y()
            val modifier9 = ComposedModifierKt.c(composer, modifier8)
            if (composer.s() == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.K(constructor)
            } else {
                composer.z()
            }
            Updater.b(setPolicy, composer, rowPolicy4)
            Updater.b(setMap, composer, map4)
            if (composer.l() || composer.f() != key4) {
                ComposeHelpers.setCompositeKey(key4, composer, key4, setKey)
            }
            Updater.b(setModifier, composer, modifier9)
            TextKt.b(
                ComposeHelpers.concat(StringResources_androidKt.a(2131951713, composer), " "),
                null,
                0L,
                0L,
                null,
                weight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                MaterialTheme.b(composer).j,
                composer,
                196608,
                0,
                65502
            )
            // String.format without a Locale uses the default format locale: 3.456 becomes "3.46",
            // or "3,46" where the decimal separator is a comma. %.2f needs a floating-point or
            // BigDecimal argument; an integer would throw IllegalFormatConversionException.
            val averageText = String.format("%.2f", details.average)
            val averageStyle: TextStyle = MaterialTheme.b(composer).j
            TextKt.b(
                averageText,
                rowScope.b(base, end),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                averageStyle,
                composer,
                0,
                0,
                65532
            )
            composer.H()
            // Fifth row, for details.maximum.
            val modifier10 = SizeKt.d(base, 1.0f)
            val rowPolicy5: RowMeasurePolicy = RowKt.a(horizontal, vertical, composer, 0)
            val key5 = composer.D()
            val map5: PersistentCompositionLocalMap = composer.y()
            val modifier11 = ComposedModifierKt.c(composer, modifier10)
            if (composer.s() == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.K(constructor)
            } else {
                composer.z()
            }
            Updater.b(setPolicy, composer, rowPolicy5)
            Updater.b(setMap, composer, map5)
            if (composer.l() || composer.f() != key5) {
                ComposeHelpers.setCompositeKey(key5, composer, key5, setKey)
            }
            Updater.b(setModifier, composer, modifier11)
            TextKt.b(
                ComposeHelpers.concat(StringResources_androidKt.a(2131951714, composer), " "),
                null,
                0L,
                0L,
                null,
                weight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                MaterialTheme.b(composer).j,
                composer,
                196608,
                0,
                65502
            )
            // Formatted exactly like average, so both rows always show two decimals, e.g. 10.0
            // becomes "10.00".
            val maxText = String.format("%.2f", details.maximum)
            val maxStyle: TextStyle = MaterialTheme.b(composer).j
            TextKt.b(
                maxText,
                rowScope.b(base, end),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                maxStyle,
                composer,
                0,
                0,
                65532
            )
            composer.H()
            // Sixth row, for details.first.
            val modifier12 = SizeKt.d(base, 1.0f)
            val rowPolicy6: RowMeasurePolicy = RowKt.a(horizontal, vertical, composer, 0)
            val key6 = composer.D()
            val map6: PersistentCompositionLocalMap = composer.y()
            val modifier13 = ComposedModifierKt.c(composer, modifier12)
            if (composer.s() == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.K(constructor)
            } else {
                composer.z()
            }
            Updater.b(setPolicy, composer, rowPolicy6)
            Updater.b(setMap, composer, map6)
            if (composer.l() || composer.f() != key6) {
                ComposeHelpers.setCompositeKey(key6, composer, key6, setKey)
            }
            Updater.b(setModifier, composer, modifier13)
            TextKt.b(
                ComposeHelpers.concat(StringResources_androidKt.a(2131951791, composer), " "),
                null,
                0L,
                0L,
                null,
                weight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                MaterialTheme.b(composer).j,
                composer,
                196608,
                0,
                65502
            )
            // first and second go through ComposableHolder.format instead of toString or %.2f, so
            // their display depends entirely on that method.
            val firstText = ComposableHolder.format(details.first)
            val firstStyle: TextStyle = MaterialTheme.b(composer).j
            TextKt.b(
                firstText,
                rowScope.b(base, end),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                firstStyle,
                composer,
                0,
                0,
                65532
            )
            composer.H()
            // Seventh row, for details.second.
            val modifier14 = SizeKt.d(base, 1.0f)
            val rowPolicy7: RowMeasurePolicy = RowKt.a(horizontal, vertical, composer, 0)
            val key7 = composer.D()
            val map7: PersistentCompositionLocalMap = composer.y()
            val modifier15 = ComposedModifierKt.c(composer, modifier14)
            if (composer.s() == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.K(constructor)
            } else {
                composer.z()
            }
            Updater.b(setPolicy, composer, rowPolicy7)
            Updater.b(setMap, composer, map7)
            if (composer.l() || composer.f() != key7) {
                ComposeHelpers.setCompositeKey(key7, composer, key7, setKey)
            }
            Updater.b(setModifier, composer, modifier15)
            TextKt.b(
                ComposeHelpers.concat(StringResources_androidKt.a(2131951991, composer), " "),
                null,
                0L,
                0L,
                null,
                weight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                MaterialTheme.b(composer).j,
                composer,
                196608,
                0,
                65502
            )
            val secondText = ComposableHolder.format(details.second)
            val secondStyle2: TextStyle = MaterialTheme.b(composer).j
            TextKt.b(
                secondText,
                rowScope.b(base, end),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                secondStyle2,
                composer,
                0,
                0,
                65532
            )
            composer.H()
            // Eighth and last row, for the player.
            val modifier16 = SizeKt.d(base, 1.0f)
            val rowPolicy8: RowMeasurePolicy = RowKt.a(horizontal, vertical, composer, 0)
            val key8 = composer.D()
            val map8: PersistentCompositionLocalMap = composer.y()
            val modifier17 = ComposedModifierKt.c(composer, modifier16)
            if (composer.s() == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.K(constructor)
            } else {
                composer.z()
            }
            Updater.b(setPolicy, composer, rowPolicy8)
            Updater.b(setMap, composer, map8)
            if (composer.l() || composer.f() != key8) {
                ComposeHelpers.setCompositeKey(key8, composer, key8, setKey)
            }
            Updater.b(setModifier, composer, modifier17)
            TextKt.b(
                ComposeHelpers.concat(StringResources_androidKt.a(2131951719, composer), " "),
                null,
                0L,
                0L,
                null,
                weight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                MaterialTheme.b(composer).j,
                composer,
                196608,
                0,
                65502
            )
            // Player name and details.info are joined with a comma and a space, e.g. name "A" and
            // info "B" give "A, B"; a null info would appear as the text "null".
            val playerText = details.player.name + ", " + details.info
            val playerStyle: TextStyle = MaterialTheme.b(composer).j
            // This value call alone passes MaterialTheme.a(composer).a in the third slot and
            // weight in the sixth, and ends with 196608, 0, 65496; keep these together if either
            // argument changes.
            TextKt.b(
                playerText,
                rowScope.b(base, end),
                MaterialTheme.a(composer).a,
                0L,
                null,
                weight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                playerStyle,
                composer,
                196608,
                0,
                65496
            )
            // The first H() follows the last row; the second pairs with the column's q() at the
            // top of this branch, so removing a row means removing only that row's own H().
            composer.H()
            composer.H()
        }
        // Unit is returned on both the skip path and the full path.
        return Unit
    }
}
