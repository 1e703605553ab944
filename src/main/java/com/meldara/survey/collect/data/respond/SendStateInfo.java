/*
 * Empty class with no fields or methods, so any instance carries no data.
 */
package com.meldara.survey.collect.data.respond;

public class SendStateInfo {

}
