/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.meldara.survey.collect;

public interface IZhdCollectAuthListener {

}
