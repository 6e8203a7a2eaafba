package com.belvovia.common.model

import com.zaldelix.camera.task.api.model.QueryConfigRes

/**
 * One backend setting (profileKey, profileValue): the existing QueryConfigRes.
 */
typealias ConfigModel = QueryConfigRes
