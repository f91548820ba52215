package com.belvaza.ui.activity.guide;

class GuidePlaceholder {}
