package com.daltatia.robot.base.ui.activity

/**
 * An AppCompatActivity that is a LifecycleProvider, so requests can end with the screen.
 */
abstract class RxAppCompatActivity : com.trello.rxlifecycle3.components.support.RxAppCompatActivity()
