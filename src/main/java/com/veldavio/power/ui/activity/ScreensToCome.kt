package com.veldavio.power.ui.activity

import androidx.appcompat.app.AppCompatActivity

// The screens the older home, map and "me" tabs and StaticMethod open whose own files (in this
// folder) are not in the build yet: each opens as an empty screen until its file takes its place.
class ActivityActivity : AppCompatActivity()
class ActivityInfoActivity : AppCompatActivity()
class RecycleActivity : AppCompatActivity()
class SystemMsgActivity : AppCompatActivity()
class PersonalDataActivity : AppCompatActivity()
class OpinionActivity : AppCompatActivity()
class AddressManagerActivity : AppCompatActivity()
class InviteFriendActivity : AppCompatActivity()
class SettingActivity : AppCompatActivity()
