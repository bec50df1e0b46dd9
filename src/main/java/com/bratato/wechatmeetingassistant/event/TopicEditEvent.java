/*
 * Carries either a list position or four media strings (url, cover_path, task_type and duration),
 * depending on which constructor is used; there are no setters.
 */
package com.bratato.wechatmeetingassistant.event;

public class TopicEditEvent {
    private String url;
    private String cover_path;
    private String task_type;
    private String duration;
    /**
     * Stays -1 for events made with the four-string constructor, while the strings stay null for
     * events made with the position constructor.
     */
    private int position=-1;


    public TopicEditEvent(int position) {
        this.position = position;
    }

    public TopicEditEvent(String url,String cover_path,String task_type,String duration){
        this.url=url;
        this.cover_path=cover_path;
        this.task_type=task_type;
        this.duration=duration;
    }

    public String getUrl() {
        return url;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getTask_type() {
        return task_type;
    }

    public String getDuration() {
        return duration;
    }

    public int getPosition() {
        return position;
    }
}
