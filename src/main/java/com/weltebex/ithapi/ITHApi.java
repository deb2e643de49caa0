/*
 * Tracks one user's position in a sequence of numbered stories. The position is kept on a backend
 * through HTTP POSTs, and each story is loaded by scraping its HTML page. auth must succeed first,
 * since getStory and loadCurrentStory throw until it reports the user as logged in. Each
 * navigation method changes the number, posts it, then loads that page.
 */
package com.weltebex.ithapi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ITHApi {

    /**
     * Read once when the class loads, so changing the property later has no effect.
     */
    private static final String backendUrl = System.getProperty("ith.backendUrl", "http://203.0.113.10/backend/ITH.php");

    private final String username;

    private boolean isLogged = false;
    private int currentStory;

    public ITHApi(String username) {
        this.username = username;
    }

    public void auth() {
        try {

            String response = Jsoup.connect(backendUrl)
                    .data("task", "login")
                    .data("name", username)
                    .post().text();

            // The response must be a JSON object with a boolean isLogged and an integer story; a
            // missing field throws and is wrapped below.
            JsonObject obj = new JsonParser().parse(response).getAsJsonObject();

            this.isLogged = obj.get("isLogged").getAsBoolean();
            this.currentStory = obj.get("story").getAsInt();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int getStory() {
        if(!this.isLogged) throw new RuntimeException("Not logged");

        return this.currentStory;
    }

    public Story loadCurrentStory() {
        if(!this.isLogged) throw new RuntimeException("Not logged");
        // Zero or negative numbers become story 1 locally, without posting.
        if(this.currentStory <= 0) this.currentStory = 1;
        return loadStory(this.currentStory);
    }

    public Story loadStory(int id) {
        try {

            // The id is appended to the base, so id 42 fetches the base followed by 42.
            Document doc = Jsoup.connect(System.getProperty("ith.storyUrl", "http://ithappens.me/story/") + id).get();

            // A missing selector yields empty text rather than an error.
            String title = doc.select(".story").select("h1").text();
            String date = doc.select(".date-time").text();
            String content = doc.select(".text").text();

            List<String> tags = new ArrayList<>();

            doc.select(".tags").select("li").forEach(element -> {
                tags.add(element.text());
            });

            return new Story(id, title, date, tags, content);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Story increaseAndLoad() {
        // Clamped to zero before incrementing, so -3 becomes 0 and then 1.
        if(this.currentStory <= 0) this.currentStory = 0;
        this.currentStory ++;
        // The number is posted before the page loads, so a failed fetch still leaves the backend
        // at the new number.
        updateServerData();
        return loadCurrentStory();
    }

    public Story decreaseAndLoad() {
        // Never go below the first story
        if(this.currentStory <= 0 || this.currentStory == 1) this.currentStory = 2;
        // 0 or 1 are raised to 2 first, so the result is 1; 5 becomes 4.
        this.currentStory --;
        updateServerData();
        return loadCurrentStory();
    }

    public Story setAndLoadStory(int story) {
        if(story <= 0) story = 1;
        this.currentStory = story;
        updateServerData();
        return loadCurrentStory();
    }

    public void updateServerData() {
        try {
            // The response body is ignored; only connection or HTTP errors surface.
            Jsoup.connect(backendUrl)
                    .data("task", "setStory")
                    .data("story", String.valueOf(currentStory))
                    .data("name", username).post();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public boolean isLogged() {
        return this.isLogged;
    }

}
