/*
 * Holds the five string fields of the copy section, which are read from and written to JSON under
 * matching snake_case keys.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADCopy {
  private String copyDiffculty;
  private String copyId;
  private String copyLevel;
  private String copyName;
  private String copyProcess;

  /**
   * Leaves all fields null. Unless setters are called, toJsonObject then returns an empty object,
   * since org.json drops null values.
   */
  public JHADCopy() {
  }

  /**
   * optString returns "" for a missing key. A parsed object therefore writes that key back with an
   * empty string, while a field left null is omitted.
   */
  public JHADCopy(JSONObject jsonObject) {
    if (jsonObject != null) {
      // The reader uses the key copy_diffculty exactly as toJsonObject writes it. Renaming it in
      // one place alone would break the round trip.
      copyDiffculty = jsonObject.optString("copy_diffculty");
      copyId = jsonObject.optString("copy_id");
      copyLevel = jsonObject.optString("copy_level");
      copyName = jsonObject.optString("copy_name");
      copyProcess = jsonObject.optString("copy_process");
    }
  }

  public String getCopyDiffculty() {
    return copyDiffculty;
  }

  public String getCopyId() {
    return copyId;
  }

  public String getCopyLevel() {
    return copyLevel;
  }

  public String getCopyName() {
    return copyName;
  }

  public String getCopyProcess() {
    return copyProcess;
  }

  public void setCopyDiffculty(String copyDiffculty) {
    this.copyDiffculty = copyDiffculty;
  }

  public void setCopyId(String copyId) {
    this.copyId = copyId;
  }

  public void setCopyLevel(String copyLevel) {
    this.copyLevel = copyLevel;
  }

  public void setCopyName(String copyName) {
    this.copyName = copyName;
  }

  public void setCopyProcess(String copyProcess) {
    this.copyProcess = copyProcess;
  }

  /**
   * Puts all five fields. A field that is null, for example an unset copyProcess, produces no key
   * in the output.
   */
  public JSONObject toJsonObject() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("copy_diffculty", copyDiffculty);
      jsonObject.put("copy_id", copyId);
      jsonObject.put("copy_level", copyLevel);
      jsonObject.put("copy_name", copyName);
      jsonObject.put("copy_process", copyProcess);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }
}
