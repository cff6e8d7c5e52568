package com.daltafen.inews;

/**
 * Type of PagerFragment's items list; the list is never filled or read.
 */
public class PagerItem {
}
