/*
 * Holds one story's id, title, date, tags and content, set once by the constructor and read back
 * through getters.
 */
package com.weltebex.ithapi;

import java.util.List;

public class Story {

    private final int id;
    private final String title;
    private final String date;
    private final List<String> tags;
    private final String content;

    public Story(int id, String title, String date, List<String> tags, String content) {
        this.id = id;
        this.title = title;
        this.date = date;
        // The list is stored by reference, so later changes to the caller's list show through
        // getTags.
        this.tags = tags;
        this.content = content;
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDate() {
        return this.date;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public String getContent() {
        return this.content;
    }

}
