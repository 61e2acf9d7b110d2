package image

/** Loads the images of the gen-3 rows; the placeholders stay (the image host is not served). */
class ImageLoader
