package com.valdevik.joblib

typealias ViewIds = R.id
