package com.meldara.survey.collect;

public final class R {
  private R() { }
}
