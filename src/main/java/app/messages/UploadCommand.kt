/*
 * Another name for ImageUploadResult. It is the same type, not a subclass of it.
 */
package app.messages

typealias UploadCommand = ImageUploadResult
