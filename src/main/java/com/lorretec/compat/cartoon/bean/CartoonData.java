package com.lorretec.compat.cartoon.bean;

/**
 * Index data handed to CartoonContract.View.showIndex. No screen reads a field of it yet.
 */
public class CartoonData {
}
