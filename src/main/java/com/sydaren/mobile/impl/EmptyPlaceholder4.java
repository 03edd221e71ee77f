package com.sydaren.mobile.impl;

public class EmptyPlaceholder4 {
}
