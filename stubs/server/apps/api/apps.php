{"apps":[
 {"app":{"id":"1","title":"Red Square","desc":"A red square on the home screen","package":"com.example.redsquare"}},
 {"app":{"id":"2","title":"Green Circle","desc":"A green circle on the home screen","package":"com.example.greencircle"}}
]}
