/*
 * Adds the returned GUID to what EDApiResponse carries.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDUploadResponse extends EDApiResponse {
  // <response error=""><GUID>6333084f-9257-40ef-92aa-4eb546e17651</GUID></response>

  public String GUID;
}
