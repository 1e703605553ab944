package com.meldara.flutter_component_point_collect.point_collect.intf;

//本接口用于在特定条件下，如果需要执行一些操作，则可以调用 call() 方法来执行对应规则的代码段。
public interface VoidCallback {
  /**
   * Takes no arguments and returns nothing. With a single method, a lambda can implement it.
   */
  void call(); // 定义一个只有一个方法的接口
}
