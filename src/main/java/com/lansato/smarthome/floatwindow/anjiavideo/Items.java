package com.lansato.smarthome.floatwindow.anjiavideo;

import java.util.ArrayList;

/**
 * Describe     ：定义列表项Item类实现RecyclerView复杂类型的展示  模仿ArrayList
 */
public class Items extends ArrayList<Object> {
}
