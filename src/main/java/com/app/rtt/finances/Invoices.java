/*
 * Holds one protected int, result, which starts at 0.
 */
package com.app.rtt.finances;

public class Invoices {
   protected  int result = 0;
}
