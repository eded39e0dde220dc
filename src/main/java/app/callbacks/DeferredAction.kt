/*
 * Wraps a receiver, four arguments and a kind code in a Runnable so the work can run later. run()
 * casts the stored fields to the types the chosen branch expects. Kind 0 builds and shows a dialog
 * from two resource strings, a description and a formatted date. Kind 1 and every other kind pass
 * all five fields to static helpers. A field of the wrong type for its kind makes the cast throw
 * when run() executes.
 */
package app.callbacks

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.applovin.impl.mediation.MediationServiceImpl
import java.text.SimpleDateFormat
import java.util.Date

class DeferredAction(
    @JvmField val target: Any?,
    @JvmField val part1: Any?,
    @JvmField val part2: Any?,
    @JvmField val part3: Any?,
    @JvmField val part4: Any?,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        // Only 0 and 1 are matched, so any other kind, negative ones included, takes the last
        // branch.
        when (kind) {
            0 -> {
                val self = target as AlertDialog.Builder
                val itemCard = part1 as ScreenUpdateLambda
                // A null description is allowed; string interpolation then prints the text "null".
                val descriptionText = part2 as String?
                val formatter = part3 as SimpleDateFormat
                val date = part4 as Date
                val alertDialog = self.create()
                // The resources come from a field of itemCard, which must hold an Activity or this
                // cast throws.
                val resources = (itemCard.a as Activity).resources
                val conditionText = resources.getString(2131951971)
                val dateText = resources.getString(2131951764)

                // The text is passed through i2.h.s before it is set, so the dialog shows what
                // that call returns.
                var contentText =
                    i2.h.s(
                        "\n    $conditionText\n    $descriptionText\n    \n    $dateText\n    ${formatter.format(date)}\n    "
                    )
                // The message is set on the created dialog, not on the builder, so it must come
                // before show().
                alertDialog.setMessage(contentText)
                alertDialog.show()
            }
            1 -> {
                com.applovin.impl.a.a.a_2.h(
                    target as com.applovin.impl.a.a.a_2?,
                    part1 as FrameLayout?,
                    part2 as View?,
                    part3 as ViewTreeObserver?,
                    part4 as com.applovin.impl.a.a.d?
                )
            }
            else -> {
                MediationServiceImpl.b(
                    target as MediationServiceImpl?,
                    part1 as com.applovin.impl.mediation.b.c_2?,
                    part2 as com.applovin.impl.mediation.g?,
                    part3 as Activity?,
                    part4 as com.applovin.impl.mediation.ads.a_2.a_3?
                )
            }
        }
    }

}
