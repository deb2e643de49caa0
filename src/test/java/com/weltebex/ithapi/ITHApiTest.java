/*
 * Tests the API against a PHP built-in server for the stubs directory, started once before all
 * tests and stopped after. Setup publishes its address as two system properties; savedStory
 * re-authenticates under a name to read back its stored story.
 */
package com.weltebex.ithapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ITHApiTest {

    private static Process server;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Port 0 asks the OS for a free port; the chosen address is read back below.
        server = new ProcessBuilder("php", "-S", "localhost:0", "-t", "stubs").start();
        // Extracts the parenthesised part of the first stderr line as the base URL.
        String url = new Scanner(server.getErrorStream()).nextLine().replaceAll(".*\\((.*)\\).*", "$1");
        System.setProperty("ith.backendUrl", url + "/backend/ITH.php");
        System.setProperty("ith.storyUrl", url + "/story/");
    }

    @AfterClass
    public static void stopStandIns() {
        server.destroy();
    }

    private static int savedStory(String name) {
        ITHApi api = new ITHApi(name);
        api.auth();
        return api.getStory();
    }

    @Test
    public void loadsStoriesAndSavesWhereTheNameIs() {
        // nanoTime makes the name unique, so no earlier run's saved story is reused.
        String name = "reader" + System.nanoTime();
        ITHApi api = new ITHApi(name);
        api.auth();
        assertEquals(1, api.loadCurrentStory().getId());
        assertEquals(1, api.decreaseAndLoad().getId());
        Story story = api.increaseAndLoad();
        assertEquals(2, savedStory(name));
        assertEquals("Password", story.getTitle());
        assertEquals("2 May 2010", story.getDate());
        assertEquals(List.of("users", "passwords"), story.getTags());
        assertEquals("It was on the monitor.", story.getContent());
        // Setting 0 gives the first story and saves 1.
        assertEquals(1, api.setAndLoadStory(0).getId());
        assertEquals(1, savedStory(name));
        assertEquals(3, api.setAndLoadStory(3).getId());
        assertEquals(2, api.decreaseAndLoad().getId());
        assertEquals(2, savedStory(name));
        // Loading past story 3 must throw.
        assertThrows(RuntimeException.class, () -> api.loadStory(4));
    }

    @Test
    public void anEmptyNameIsNotLogged() {
        ITHApi api = new ITHApi("");
        api.auth();
        // Both reads of the saved position must throw for an empty name.
        assertThrows(RuntimeException.class, api::getStory);
        assertThrows(RuntimeException.class, api::loadCurrentStory);
    }

}
