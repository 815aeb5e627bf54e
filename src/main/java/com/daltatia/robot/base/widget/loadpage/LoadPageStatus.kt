/*
 * Names the four states a status page can show, one view each.
 */
package com.daltatia.robot.base.widget.loadpage

enum class LoadPageStatus {
    Loading, Fail, NoNet, Empty
}
