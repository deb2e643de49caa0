<?php
// Stand-in for the back end: logs names in, saves their stories.
$file = sys_get_temp_dir() . '/ith-stories.json';
$saved = json_decode(@file_get_contents($file), true);
$name = $_POST['name'];
if ($_POST['task'] === 'setStory') {
    $saved[$name] = (int) $_POST['story'];
    file_put_contents($file, json_encode($saved));
} else {
    echo json_encode(['isLogged' => $name !== '', 'story' => $saved[$name] ?? 0]);
}
