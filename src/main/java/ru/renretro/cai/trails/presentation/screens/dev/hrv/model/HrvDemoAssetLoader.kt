/*
 * Reads the demo calculation request and response JSON from app assets under the shared directory
 * and parses them with one Gson instance into a screen state. The response can also be loaded on
 * its own, or paired with a request supplied by the caller.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import android.content.Context
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject

class HrvDemoAssetLoader @Inject constructor(
  @ApplicationContext private val context: Context,
) {
  private val gson = Gson()

  companion object {
    const val ASSET_DIR = "hrv_demo"
  }

  /**
   * Opens and parses both asset files, and use closes each reader. A missing asset makes
   * assets.open throw IOException.
   */
  fun load(): HrvDemoUiState {
    val reqStr = context.assets.open("$ASSET_DIR/calc_request_demo.json")
      .bufferedReader(Charsets.UTF_8).use { it.readText() }
    val respStr = context.assets.open("$ASSET_DIR/calc_response_demo.json")
      .bufferedReader(Charsets.UTF_8).use { it.readText() }

    val request = gson.fromJson(reqStr, CalcRequestDemoFile::class.java)
    val response = gson.fromJson(respStr, CalcResponseDto::class.java)

    return HrvDemoUiState(
      request = request,
      response = response,
    )
  }

  /** только JSON ответа */
  @Throws(IOException::class)
  fun loadCalcResponseFromAssets(): CalcResponseDto {
    val respStr = context.assets.open("$ASSET_DIR/calc_response_demo.json")
      .bufferedReader(Charsets.UTF_8).use { it.readText() }
    return gson.fromJson(respStr, CalcResponseDto::class.java)
  }

  @Throws(IOException::class)
  fun buildUiStateWithRequest(request: CalcRequestDemoFile): HrvDemoUiState {
    // Only the response comes from assets here, so the caller's request takes the place of the
    // bundled request file.
    val response = loadCalcResponseFromAssets()
    return HrvDemoUiState(request = request, response = response)
  }
}
