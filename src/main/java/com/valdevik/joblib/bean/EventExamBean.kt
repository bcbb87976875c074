package com.valdevik.joblib.bean

/**
 * Posted on the bus when an answer-sheet cell is tapped; position is the question's number.
 */
class EventExamBean(val position: Int)
