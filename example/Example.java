/*
 * Authenticates as the first argument, loads the story numbered by the second and prints its
 * fields on one line.
 */
import com.weltebex.ithapi.ITHApi;
import com.weltebex.ithapi.Story;

public class Example {

    public static void main(String[] args) {
        ITHApi api = new ITHApi(args[0]);
        api.auth();
        Story story = api.setAndLoadStory(Integer.parseInt(args[1]));
        System.out.println(story.getId() + " " + story.getTitle() + " " + story.getDate() + " " + story.getTags() + " " + story.getContent());
    }

}
