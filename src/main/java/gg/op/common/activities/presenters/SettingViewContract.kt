/*
 * Contract for a settings presenter that adds or removes one topic.
 */
package gg.op.common.activities.presenters

interface SettingViewContract {

  interface View

  interface Presenter {
    abstract fun callDeleteTopic(topic: String)

    abstract fun callPostTopic(topic: String)
  }
}
