/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities;

public class Entity {
}
