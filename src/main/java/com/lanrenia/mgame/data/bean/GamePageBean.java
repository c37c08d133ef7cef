package com.lanrenia.mgame.data.bean;

/**
 * Reply of game/game_page. No caller reads it yet, so it holds no fields.
 */
public class GamePageBean {
}
