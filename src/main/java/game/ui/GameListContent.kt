/*
 * Adds one lazy-list item per game to a LazyColumn, and builds each item with a fresh
 * GameItemContent that shares the screen's state holders.
 */
package game.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import model.Game

/**
 * A null key means items are identified by position, and each Game object itself serves as its
 * content type.
 */
fun LazyListScope.GameListContent(
        gameList:SnapshotStateList<Game>,
        selectable: Boolean,
        navController: NavController,
        showDialog:MutableState<Boolean>,
        onLongClick:MutableState<Boolean>,
        selectedGame:MutableState<Game?>
    ) = items(
        count = gameList.size,
        key = null,
        contentType = {gameList[it]}
    ) { GameItemContent(gameList,selectable,navController,showDialog,onLongClick,selectedGame).Content(it)}
