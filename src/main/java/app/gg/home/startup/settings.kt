/*
 * Declares UserSettingRepository as an empty class with no members.
 */
package settings

class UserSettingRepository
