/*
 * Empty abstract base that every BaseViewModel repository type must extend.
 */
package com.daltatia.robot.base.vm

abstract class BaseRepository {
}
