<?php
// Stand-in for the story site: /story/ID shows line ID of stories.txt.
$lines = file(__DIR__ . '/../stories.txt', FILE_IGNORE_NEW_LINES);
$id = (int) substr($_SERVER['PATH_INFO'] ?? '', 1);
if (!isset($lines[$id - 1])) {
    http_response_code(404);
    exit;
}
[$title, $date, $tags, $text] = explode('|', htmlspecialchars($lines[$id - 1]));
?>
<div class="story"><h1><?= $title ?></h1><div class="date-time"><?= $date ?></div>
<div class="tags"><ul><li><?= str_replace(',', '</li><li>', $tags) ?></li></ul></div>
<div class="text"><?= $text ?></div></div>
