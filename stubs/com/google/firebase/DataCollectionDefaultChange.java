/** Stand-in event payload. */
package com.google.firebase;

public class DataCollectionDefaultChange {
  public final boolean a;

  public DataCollectionDefaultChange(boolean a) {
    this.a = a;
  }
}
