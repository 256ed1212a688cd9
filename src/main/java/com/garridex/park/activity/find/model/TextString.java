/*
 * Holds a title and content string with two integer codes, type and location_type, which both
 * default to 0. It can also hold a nested list of further TextString items and a list of Entrance
 * objects. Each constructor sets more fields than the one before it, and the setters can change
 * any field later.
 */
package com.garridex.park.activity.find.model;

import com.garridex.park.api.model.Entrance;

import java.util.List;

/**
 * 数据实体类
 */
 public class TextString {

  private String title;
  private String content;
  private int type = 0;
  private int location_type = 0;
  /**
   * Nested children; no constructor sets this list, so it stays null until setTexts is called.
   */
  private List<TextString> texts;
  /**
   * Only the five-argument constructor or setEntrance fills this; otherwise it is null.
   */
  private List<Entrance> entrance;

  /**
   * Leaves title and content null and both codes at 0.
   */
  public TextString() {
  }

  public TextString(String title, String content) {
    this.title = title;
    this.content = content;
  }

  public TextString(String title, String content, int type, int location_type) {
    this.title = title;
    this.content = content;
    this.type = type;
    this.location_type = location_type;
  }
  public TextString(String title, String content, int type, int location_type,List<Entrance> entrance) {
    this.title = title;
    this.content = content;
    this.type = type;
    this.location_type = location_type;
    this.entrance = entrance;
  }

  public List<TextString> getTexts() {
    return texts;
  }

  public void setTexts(List<TextString> texts) {
    this.texts = texts;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getLocation_type() {
    return location_type;
  }

  public void setLocation_type(int location_type) {
    this.location_type = location_type;
  }

  public List<Entrance> getEntrance() {
    return entrance;
  }

  public void setEntrance(List<Entrance> entrance) {
    this.entrance = entrance;
  }

  @Override
  public String toString() {
    // Leaves out texts and entrance, so nested items never appear in the output; a null title
    // prints as the text null inside the quotes.
    return "TextString{" +
        "title='" + title + '\'' +
        ", content='" + content + '\'' +
        ", type=" + type +
        ", location_type=" + location_type +
        '}';
  }
}
