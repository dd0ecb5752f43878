package com.calrovex.bytesofindia.adapter;

/**
 * Named by the writers and trending screens as a field type only; nothing builds it.
 */
public class AdapterFrequentlyNewsSection {
}
