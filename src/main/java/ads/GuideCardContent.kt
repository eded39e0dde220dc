/*
 * Lays out a scrollable usage guide: a title, five numbered steps, a rules note and a note on
 * reopening the guide, followed by a dismiss button. The scroll position comes from the caller, so
 * whoever owns the ScrollState also keeps the position across recompositions. Each entry is an
 * AnnotatedString with a bold prefix. Three entries embed icons through inline content, whose ids
 * must match the keys in their inlineContent maps. The icons and the button label are supplied by
 * AdComposables.
 */
package ads

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Declared on ColumnScope, so it can only be called inside a column-like scope such as a Card
 * body. Pressing the dismiss button calls onDismiss and nothing else; closing the guide is up to
 * the caller.
 */
@Composable
fun ColumnScope.GuideCardContent(
    scrollState: ScrollState,
    onDismiss: () -> Unit,
) {
    // Padding is applied before verticalScroll, so the 16dp/8dp margin stays fixed around the
    // viewport while the text and button scroll inside it.
    Column(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            )
            .verticalScroll(scrollState)
    ) {
        // The text block is centred horizontally and vertically within the full-width row, with a
        // further 16dp of padding on every side.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Puts 16dp between the title and the block of guide entries.
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(text = "Guide", style = MaterialTheme.typography.titleLarge)
                // Puts 8dp between consecutive entries, and also around the Spacer further down.
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        text = buildAnnotatedString {
                            // Only the step number is bold, and the plain sentence is appended
                            // outside this style scope.
                            withStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold),
                            ) {
                                append("1. ")
                            }
                            append("Navigate to Menu -> Players and create at least 2 players.")
                        }
                    )
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold),
                            ) {
                                append("2. ")
                            }
                            // The "\n" inside the concatenated literal splits this step over two
                            // lines within a single Text.
                            append("Create a new game by navigating to Menu -> New game\n" +
                                    "You have to select the maximum score, game type and players you want in that game.")
                        }
                    )
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold),
                            ) {
                                append("3. ")
                            }
                            append("Press on the player/s when the round ends to add points to them by clicking on the card they had in their hand when the round ended.")
                        }
                    )
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold),
                            ) {
                                // This prefix has no trailing space, unlike the others, because
                                // the following append begins with one.
                                append("4.")
                            }
                            append(" Once you insert all the scores, press ")
                            // Inserts the "addPoints" placeholder, which is drawn by the
                            // composable registered under the same key in the inlineContent map
                            // below.
                            appendInlineContent("addPoints")
                            append(". This will calculate all the scores and create a new round. Just repeat this until you reach the target score.")
                        },
                        inlineContent = mapOf(
                            "addPoints" to InlineTextContent(Placeholder(16.sp,16.sp), AdComposables.addPointsIconContent)
                        )
                    )
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold),
                            ) {
                                append("5. ")
                            }
                            append("If you want to see the details about the game you can navigate to Menu -> Statistic and select the game you want. This will show you some statistics about that game.")
                        }
                    )
                    // Inside the spacedBy(8.dp) column this gives 8 + 8 + 8 = 24dp between step 5
                    // and the Rules entry, against 8dp between the other entries.
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold),
                            ) {
                                // The newline is part of the bold run, so "Rules:" stands on its
                                // own line and the explanation starts on the next.
                                append("Rules:\n")
                            }
                            append("If you want to see game rules press on the ")
                            appendInlineContent("rulesIcon")
                            append(" next to the game type when creating the new game or in active game.")
                        },
                        inlineContent = mapOf(
                            "rulesIcon" to InlineTextContent(
                                Placeholder(20.sp, 20.sp),
                                AdComposables.rulesIconContent
                            )
                        )

                    )
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold),
                            ) {
                                append("Read this again:\n")
                            }
                            append("If you want to read this again, press on")
                            appendInlineContent("dotsIcon")
                            append("and select ")
                            // A second bold run in the middle of the string highlights the menu
                            // item name, and the text continues unstyled afterwards.
                            withStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold)
                            ) {
                                append("Instructions")
                            }
                            append(".")
                        },
                        inlineContent = mapOf(
                            "dotsIcon" to InlineTextContent(
                                Placeholder(20.sp, 20.sp),
                                AdComposables.dotsIconContent
                            )
                        )
                    )
                }
            }
        }
        // This sits inside the scrolling column, so the button scrolls with the text and is
        // aligned to the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.End
        ) {
            // dismissButtonContent is used as the Button's RowScope content, and a click only
            // calls onDismiss.
            Button(onClick = onDismiss, content = AdComposables.dismissButtonContent)
        }
    }
}
