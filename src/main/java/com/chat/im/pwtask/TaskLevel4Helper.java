package com.chat.im.pwtask;

public class TaskLevel4Helper {
}
