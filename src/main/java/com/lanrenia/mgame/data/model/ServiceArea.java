package com.lanrenia.mgame.data.model;

/**
 * A game server area. Named only as the parameter of ServiceAreaAdapter.updateItemView, which no
 * one calls, so it holds no fields.
 */
public class ServiceArea {
}
